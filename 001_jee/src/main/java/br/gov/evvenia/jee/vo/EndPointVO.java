package br.gov.evvenia.jee.vo;

/**
 * Endpoint de um backend, informado através de propriedades do servidor.
 */
public class EndPointVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String nome;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
