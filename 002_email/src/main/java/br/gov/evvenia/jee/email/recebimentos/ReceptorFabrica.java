/*
 * CDI producers for Receptor: the unqualified producer picks POP3 or IMAP4 from the configured
 * receiving protocol, while the qualified producers build each implementation directly, all
 * sharing the injected Configurador.
 */
package br.gov.evvenia.jee.email.recebimentos;

import br.gov.evvenia.jee.email.configuracao.Configurador;
import br.gov.evvenia.jee.email.recebimentos.impl.IMAP4ReceptorImpl;
import br.gov.evvenia.jee.email.recebimentos.impl.POP3ReceptorImpl;

import javax.enterprise.inject.Produces;
import javax.inject.Inject;

public class ReceptorFabrica {

	@Inject
	private Configurador configurador;
	
	@Produces
	public Receptor obterReceptor(){
		// Any protocol value other than POP3 yields the IMAP4 receiver.
		if( configurador.obtemProtocoloRecebimento().equals(TipoReceptor.POP3) ){
			return obterReceptorPOP();
		}
		return obterReceptorIMAP();
	}
	
	@Produces @Receptores(TipoReceptor.IMAP4)
	public IMAP4ReceptorImpl obterReceptorIMAP(){
		return new IMAP4ReceptorImpl(configurador);
	}
	
	@Produces @Receptores(TipoReceptor.POP3)
	public POP3ReceptorImpl obterReceptorPOP(){
		return new POP3ReceptorImpl(configurador);
	}

}
