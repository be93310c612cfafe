package br.gov.evvenia.jee.email.entregas;

/**
 * Enumeração que define o tipo de entrega de uma mensagem
 * O tipo de comunicação pode ser obtido do arquivo de configuração caso este tenha a informação setada.
 * SMTP . mail.smtp.host
 *
 */
public enum TipoEntregador
{

	SINCRONO,
	ASSINCRONO;


	/**
	 * Only null or "" gives ASSINCRONO; any other value, even whitespace, gives SINCRONO.
	 */
	public static TipoEntregador getTipoEntrega(String property)
	{
		if (property != null && !property.equals(""))
		{
			return SINCRONO;
		}
		return ASSINCRONO;
	}

}
