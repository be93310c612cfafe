/*
 * POP3 receiver that adds nothing, using only the operations inherited from ReceptorAbstract.
 */
package br.gov.evvenia.jee.email.recebimentos.impl;

import br.gov.evvenia.jee.email.configuracao.Configurador;

public class POP3ReceptorImpl extends ReceptorAbstract  {

	public POP3ReceptorImpl(Configurador configurador) {
		super(configurador);
	}
	
}
