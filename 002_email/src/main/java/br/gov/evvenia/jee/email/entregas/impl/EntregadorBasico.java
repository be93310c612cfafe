/*
 * Sends a message synchronously through the Session given at construction. Each call opens a new
 * Transport and logs in with the session's mail.smtp.user and mail.smtp.password values. It then
 * sends to the message's TO recipients only and closes the transport in a finally block, even when
 * sending fails.
 */
package br.gov.evvenia.jee.email.entregas.impl;

import br.gov.evvenia.jee.email.entregas.Entregador;
import br.gov.evvenia.jee.email.exception.EmailException;
import br.gov.evvenia.jee.email.mensagem.MensagemEmail;

import javax.enterprise.inject.Alternative;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;

@Alternative
public class EntregadorBasico implements Entregador
{

	private static final String USUARIO_SMTP	= "mail.smtp.user";
	private static final String SENHA_SMTP		= "mail.smtp.password";

	private Session         sessao;
	
	public EntregadorBasico(Session sessao)
	{
		this.sessao 			= sessao;
	}
	
	
	@Override
	public void enviar(MensagemEmail mensagemEmail) throws EmailException
	{
		// Any MessagingException from getTransport, connect, sendMessage or close reaches the
		// caller wrapped as EmailException.
		try
		{
			Transport transport = sessao.getTransport();
			try
			{
				transport.connect(sessao.getProperty(USUARIO_SMTP), sessao.getProperty(SENHA_SMTP));
				transport.sendMessage(mensagemEmail.getMessage(), mensagemEmail.getMessage().getRecipients(Message.RecipientType.TO));
			}
			finally
			{
				transport.close();
			}
		}
		catch (MessagingException e)
		{
			throw new EmailException(e);
		}
	}

}
