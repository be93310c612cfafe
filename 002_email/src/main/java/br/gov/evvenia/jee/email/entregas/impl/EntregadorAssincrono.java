package br.gov.evvenia.jee.email.entregas.impl;

import br.gov.evvenia.jee.email.entregas.Entregador;
import br.gov.evvenia.jee.email.exception.EmailException;
import br.gov.evvenia.jee.email.mensagem.MensagemEmail;

import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.inject.Alternative;

@Alternative
public class EntregadorAssincrono implements Entregador
{

	private static final Logger LOGGER = Logger.getLogger(EntregadorAssincrono.class.getName());

	/**
	 * Returns at once; the message is sent in the background, as EntregadorBasico sends it, through
	 * the session it was built with. A failure there can only be logged.
	 */
	@Override
	public void enviar(MensagemEmail mensagemEmail) throws EmailException
	{
		CompletableFuture.runAsync(() ->
		{
			try
			{
				new EntregadorBasico(mensagemEmail.getMessage().getSession()).enviar(mensagemEmail);
			}
			catch (EmailException e)
			{
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
		});
	}


}
