/*
 * Builds one shared JavaMail Session at startup and gives it, along with settings read from it, to
 * the rest of the module. init loads the properties file through EmailProperties and takes the
 * store user and password from it for an Authenticator. It then creates the Session and turns on
 * debug output routed to the injected logger. The Session's properties decide the delivery mode
 * and the receiving protocol. The builder and delivery classes obtain the Session through
 * getSessao. As a container singleton it is initialised once, so every caller sees the same
 * Session, user and password.
 */
package br.gov.evvenia.jee.email.configuracao;

import br.gov.evvenia.jee.email.entregas.TipoEntregador;
import br.gov.evvenia.jee.email.exception.EmailException;
import br.gov.evvenia.jee.email.recebimentos.TipoReceptor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.Singleton;
import javax.inject.Inject;
import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

/**
 * Encapsula a busca e sessão do SMTP
 *
 * property.mail.smtp.from     		Define o remetente da mensagem de email
 * property.mail.store.protocol 	TipoReceptor de entrada de emails
 * property.mail.store.user 		tipo.usuario.mail
 * property.mail.store.password 	tipo.usuario.mail
 *
 *
 */
@Singleton
public class Configurador
{

	@Inject
	private Logger logger;

	/**
	 * These keys are read from the loaded properties: the store user and password feed the
	 * Authenticator, and the SMTP host key only selects the delivery mode.
	 */
	private static final String PROTOCOLO_PROPERTY	= "mail.store.protocol";
	private static final String USUARIO_PROPERTY	= "mail.store.user";
	private static final String SENHA_PROPERTY		= "mail.store.password";
	private static final String SMTP_PROPERTY 		= "mail.smtp.host";
	
	private Session sessao;
	
	/**
	 * Filled as a side effect of init through obtemAutenticacao; it is null before init, or when
	 * the key is absent from the file.
	 */
	private String usuario;
	private String senha;


	@PostConstruct
	public void init()
	{
		Properties prop = obtemConfiguracoesEssenciais();
		sessao 			= Session.getInstance(prop, obtemAutenticacao(prop));
		setDebugger();
	}


	public TipoReceptor obtemProtocoloRecebimento()
	{
		return TipoReceptor.getProtocolo(sessao.getProperty(PROTOCOLO_PROPERTY));
	}


	public TipoEntregador obtemFormaEntrega()
	{
		// A non-empty mail.smtp.host gives SINCRONO; an absent or empty one gives ASSINCRONO.
		return TipoEntregador.getTipoEntrega(sessao.getProperty(SMTP_PROPERTY));
	}


	/**
	 * Session debug output goes to the logger, a line at a time, and the logger level is set to INFO.
	 */
	private void setDebugger()
	{
		ByteArrayOutputStream saida 	= new ByteArrayOutputStream()
		{
			@Override
			public synchronized void flush()
			{
				if (size() > 0)
				{
					logger.info(toString().trim());
					reset();
				}
			}
		};
		PrintStream printStream			= new PrintStream(saida, true);
		sessao.setDebugOut(printStream);
		sessao.setDebug(true);
		logger.setLevel(Level.INFO);
	}


	private Properties obtemConfiguracoesEssenciais()
	{
		try
		{
			return EmailProperties.getProperties();
		}
		catch (EmailException e)
		{
			// A missing or unreadable file therefore aborts bean creation instead of leaving
			// sessao null.
			throw new RuntimeException(e);
		}
	}


	private Authenticator obtemAutenticacao(final String usuario, final String senha)
	{
		return new Authenticator()
		{
			@Override
			public PasswordAuthentication getPasswordAuthentication()
			{
				return new PasswordAuthentication(usuario, senha);
			}
		};
	}


	private Authenticator obtemAutenticacao(Properties properties)
	{
		usuario	= properties.getProperty(USUARIO_PROPERTY);
		senha	= properties.getProperty(SENHA_PROPERTY);
		return obtemAutenticacao(usuario, senha);
	}


	public Session getSessao()
	{
		return sessao;
	}


	public String getUsuario()
	{
		return usuario;
	}


	public String getSenha()
	{
		return senha;
	}

}
