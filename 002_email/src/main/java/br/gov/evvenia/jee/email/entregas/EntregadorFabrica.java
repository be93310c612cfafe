/*
 * CDI producers for Entregador implementations. The unqualified producer asks Configurador for the
 * delivery mode: a non-empty mail.smtp.host gives the synchronous EntregadorBasico bound to the
 * shared Session, and otherwise EntregadorAssincrono. The qualified producers let an injection
 * point ask for one kind explicitly. The asynchronous one needs no Session because it sends
 * through each message's own Session.
 */
package br.gov.evvenia.jee.email.entregas;

import br.gov.evvenia.jee.email.configuracao.Configurador;
import br.gov.evvenia.jee.email.entregas.impl.EntregadorAssincrono;
import br.gov.evvenia.jee.email.entregas.impl.EntregadorBasico;

import javax.enterprise.inject.Produces;
import javax.inject.Inject;
import javax.mail.Session;

/**
 *
 * Produz as instancias das implementações de entrega de mensagens através de uma sessão de email.
 *
 */
public class EntregadorFabrica
{

	@Inject
	private Configurador configurador;


	@Produces
	public Entregador obterEntregador() 
	{
		if (configurador.obtemFormaEntrega().equals(TipoEntregador.SINCRONO))
		{
			return obterEntregadorBasico();
		}
		else
		{
			return obterEntregadorAssincrono();
		}
	}


	@Produces
	@Entregadores(TipoEntregador.SINCRONO)
	public EntregadorBasico obterEntregadorBasico()
	{
		return new EntregadorBasico(configurador.getSessao());
	}


	@Produces
	@Entregadores(TipoEntregador.ASSINCRONO)
	public EntregadorAssincrono obterEntregadorAssincrono()
	{
		return new EntregadorAssincrono();
	}


	public Session obterSessao()
	{
		return configurador.getSessao();
	}

}
