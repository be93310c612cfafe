package br.gov.evvenia.jee.email.mensagem;

import javax.mail.Folder;

/**
 * Cabeçalho de uma mensagem recebida: assunto, remetente, pasta e o número da mensagem nessa pasta,
 * usado por fetchEmail para reabri-la.
 */
public class MensagemEmailCabecalho
{

	private String assunto;
	private String de;
	private Folder pasta;
	private int    indice;


	public String getAssunto()
	{
		return assunto;
	}


	public void setAssunto(String assunto)
	{
		this.assunto = assunto;
	}


	public String getDe()
	{
		return de;
	}


	public void setDe(String de)
	{
		this.de = de;
	}


	public Folder getPasta()
	{
		return pasta;
	}


	public void setPasta(Folder pasta)
	{
		this.pasta = pasta;
	}


	public int getIndice()
	{
		return indice;
	}


	public void setIndice(int indice)
	{
		this.indice = indice;
	}

}
