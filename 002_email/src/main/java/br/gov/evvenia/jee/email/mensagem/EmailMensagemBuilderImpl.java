/*
 * Creates MimeMessage objects on the Session owned by Configurador and wraps them in
 * MensagemEmail. Every overload ends in one of two methods, the plain-text one or the HTML-string
 * one. The stream, path and resource forms first read the template into a string, and the
 * single-recipient forms wrap their address in a one-element list. Both end methods start from
 * construirMensagemDefault, which sets the sender and TO recipients, and then set the body with a
 * UTF-8 content type. adicionarRemetente must be called before the builds it should affect.
 */
package br.gov.evvenia.jee.email.mensagem;

import br.gov.evvenia.jee.email.configuracao.Configurador;
import br.gov.evvenia.jee.email.exception.EmailException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.inject.Inject;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Encapsula as operações de construir uma mensagem de email.
 *
 */
public class EmailMensagemBuilderImpl implements EmailMensagemBuilder
{

	/**
	 * Session property holding the default sender address; it is read only when no sender was set
	 * through adicionarRemetente.
	 */
	static final String REMETENTE_PROPERTY = "mail.smtp.from";

	@Inject
	private Configurador configurador;

	/**
	 * Null until first needed or explicitly set. Once filled from the session it is kept, so later
	 * changes to the session property are not picked up.
	 */
	private String remetente;


	/**
	 * Each address is parsed by InternetAddress, so a malformed entry raises MessagingException
	 * and stops the build; an empty list yields a message with no TO recipients.
	 */
	private void adicionarDestinatarios(Message message, List<String> destinatarios) throws MessagingException
	{
		for (String destinatario : destinatarios)
		{
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(destinatario));
		}
	}


	private String obterRemetente()
	{
		if (remetente == null)
		{
			remetente = configurador.getSessao().getProperty(REMETENTE_PROPERTY);
		}
		return remetente;
	}


	/**
	 * The sender is set first, then the recipients; the body is left for the caller to set.
	 */
	private Message construirMensagemDefault(List<String> destinatarios) throws MessagingException
	{
		Message message = new MimeMessage(configurador.getSessao());
		message.setFrom(new InternetAddress(obterRemetente()));
		adicionarDestinatarios(message, destinatarios);
		return message;
	}


	@Override
	public MensagemEmail construirEmailMensagem(String textoSimples, List<String> destinatarios) throws EmailException
	{
		try
		{
			MensagemEmail mensagemEmail = new MensagemEmail(construirMensagemDefault(destinatarios));
			// The text is used as-is, with no placeholder substitution.
			mensagemEmail.getMessage().setContent(textoSimples, "text/plain; charset=UTF-8");
			return mensagemEmail;
		}
		catch (MessagingException e)
		{
			throw new EmailException();
		}
	}


	@Override
	public MensagemEmail construirEmailMensagem(String textoSimples, String destinatario) throws EmailException
	{
		return construirEmailMensagem(textoSimples, Arrays.asList(destinatario));
	}


	@Override
	public MensagemEmail construirEmailMensagem(String templateHtml, Properties valores, List<String> destinatarios) throws EmailException
	{
		try
		{
			MensagemEmail mensagemEmail = new MensagemEmail(construirMensagemDefault(destinatarios));
			// Placeholders are replaced before the HTML is set; EmailMensagemTemplateUtil decides
			// how keys match.
			mensagemEmail.getMessage().setContent(EmailMensagemTemplateUtil.substituirTemplate(templateHtml, valores), "text/html; charset=UTF-8");
			return mensagemEmail;
		}
		catch (MessagingException e)
		{
			throw new EmailException();
		}
	}


	@Override
	public MensagemEmail construirEmailMensagem(String templateHtml, Properties valores, String destinatario) throws EmailException
	{
		return construirEmailMensagem(templateHtml, valores, Arrays.asList(destinatario));
	}


	@Override
	public MensagemEmail construirEmailMensagem(InputStream inputStream, Properties valores, List<String> destinatarios) throws EmailException
	{
		// readLine drops line terminators, so a line break is put back after each line. Bytes are
		// decoded with the platform default charset, and the stream is closed here.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream)))
		{
			String line;
			StringBuilder out = new StringBuilder();
			while ((line = reader.readLine()) != null)
			{
				out.append(line).append('\n');
			}

			return construirEmailMensagem(out.toString(), valores, destinatarios);
		}
		catch (IOException e)
		{
			throw new EmailException(e);
		}
	}


	@Override
	public MensagemEmail construirEmailMensagem(InputStream inputStream, Properties valores, String destinatario) throws EmailException
	{
		return construirEmailMensagem(inputStream, valores, Arrays.asList(destinatario));
	}


	@Override
	public MensagemEmail construirEmailMensagem(Path caminhoExternoTemplate, Properties valores, List<String> destinatarios) throws EmailException
	{
		try
		{
			// The FileInputStream is closed by the InputStream overload's try-with-resources; only
			// a missing file is reported here.
			return construirEmailMensagem(new FileInputStream(caminhoExternoTemplate.toFile()), valores, destinatarios);
		}
		catch (FileNotFoundException e)
		{
			throw new EmailException(e);
		}
	}


	@Override
	public MensagemEmail construirEmailMensagem(Path caminhoExternoTemplate, Properties valores, String destinatario) throws EmailException
	{
		return construirEmailMensagem(caminhoExternoTemplate, valores, Arrays.asList(destinatario));
	}


	@Override
	public MensagemEmail construirEmailMensagem(Class classe, String resourceTemplateHtml, Properties valores, List<String> destinatarios) throws EmailException
	{
		// getClassLoader resolves the name from the class-path root, so a name like
		// templates/aviso.html takes no leading slash, unlike Class.getResourceAsStream.
		return construirEmailMensagem(classe.getClassLoader().getResourceAsStream(resourceTemplateHtml), valores, destinatarios);
	}


	@Override
	public MensagemEmail construirEmailMensagem(Class classe, String resourceTemplateHtml, Properties valores, String destinatario) throws EmailException
	{
		return construirEmailMensagem(classe, resourceTemplateHtml, valores, Arrays.asList(destinatario));
	}


	@Override
	public void adicionarRemetente(String remetente)
	{
		this.remetente = remetente;
	}

}
