/*
 * JAXB root element carrying a list of Mensagem under erros, built either from one message or from
 * a NegocioException's message list through the static build methods.
 */
package br.gov.evvenia.jee.web.handle;

import br.gov.evvenia.jee.exception.Mensagem;
import br.gov.evvenia.jee.exception.NegocioException;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class NegocioExceptionResponse {

	@XmlElement
	private List<Mensagem> erros;

	private NegocioExceptionResponse(Mensagem erro) {

		// Arrays.asList gives a fixed-size list, so add cannot grow a response built from one
		// message.
		this.erros = Arrays.asList(erro);
	}

	private NegocioExceptionResponse(NegocioException erro) {

		this.erros = erro.getMessages();
	}

	public List<Mensagem> getErros() {
		return erros;
	}

	void add(Mensagem erro) {

		this.getErros().add(erro);
	}

	public static NegocioExceptionResponse build(NegocioException erro) {

		return new NegocioExceptionResponse(erro);
	}

	public static NegocioExceptionResponse build(Mensagem erro) {

		return new NegocioExceptionResponse(erro);
	}
}
