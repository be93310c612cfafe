package br.gov.evvenia.jee.email.entregas.impl;

import br.gov.evvenia.jee.email.entregas.Entregador;
import br.gov.evvenia.jee.email.exception.EmailException;
import br.gov.evvenia.jee.email.mensagem.MensagemEmail;

import javax.enterprise.inject.Alternative;

@Alternative
public class EntregadorAssincrono implements Entregador
{

	@Override
	public void enviar(MensagemEmail mensagemEmail) throws EmailException
	{
	}


}
