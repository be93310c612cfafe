/*
 * Wraps the built Message handed to an Entregador, together with a free-form content object that
 * is only set and read through its accessors.
 */
package br.gov.evvenia.jee.email.mensagem;

import javax.mail.Message;

public class MensagemEmail
{
	
	private Message message;
	private Object  conteudoMensagem;


	public MensagemEmail(Message message)
	{
		this.message = message;
	}


	public Message getMessage()
	{
		return message;
	}


	public Object getConteudoMensagem()
	{
		return conteudoMensagem;
	}


	public void setConteudoMensagem(Object conteudoMensagem)
	{
		this.conteudoMensagem = conteudoMensagem;
	}

}
