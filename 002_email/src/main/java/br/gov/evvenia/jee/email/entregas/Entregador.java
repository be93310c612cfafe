package br.gov.evvenia.jee.email.entregas;

import br.gov.evvenia.jee.email.exception.EmailException;
import br.gov.evvenia.jee.email.mensagem.MensagemEmail;

/**
 * Encapsula a entrega de uma mensagem de email
 *
 */
public interface Entregador
{

	/**
	 * Sends the message; a delivery failure surfaces as EmailException.
	 */
	void enviar(MensagemEmail mensagemEmail) throws EmailException;

}
