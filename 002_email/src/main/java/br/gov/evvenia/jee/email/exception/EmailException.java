package br.gov.evvenia.jee.email.exception;

/**
 * Falha na configuração, construção, entrega ou recebimento de uma mensagem de email.
 *
 */
public class EmailException extends Exception
{

	private static final long serialVersionUID = 1L;


	public EmailException()
	{
		super();
	}


	public EmailException(Throwable causa)
	{
		super(causa);
	}

}
