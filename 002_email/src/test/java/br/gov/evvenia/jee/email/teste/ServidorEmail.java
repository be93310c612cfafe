/*
 * Starts a GreenMail server when the container creates this eager singleton, stops it when the
 * singleton is destroyed, and exposes the running instance to other beans.
 */
package br.gov.evvenia.jee.email.teste;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.Singleton;
import javax.ejb.Startup;

/** Servidor GreenMail (SMTP 3025, POP3 3110, IMAP 3143) enquanto a aplicação de teste está implantada. */
@Singleton
@Startup
public class ServidorEmail
{

	/**
	 * Null until iniciar runs.
	 */
	private GreenMail greenMail;


	@PostConstruct
	public void iniciar()
	{
		greenMail = new GreenMail(ServerSetupTest.SMTP_POP3_IMAP);
		greenMail.start();
		// Adds one mailbox, destino@localhost, with login destino and password senha.
		greenMail.setUser("destino@localhost", "destino", "senha");
	}


	@PreDestroy
	public void parar()
	{
		// Frees the three ports so a later deployment can bind them again.
		greenMail.stop();
	}


	public GreenMail getGreenMail()
	{
		return greenMail;
	}

}
