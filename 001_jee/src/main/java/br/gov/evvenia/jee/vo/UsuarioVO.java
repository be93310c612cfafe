package br.gov.evvenia.jee.vo;

/**
 * Usuário da aplicação, montado a partir dos atributos do principal CAS.
 */
public class UsuarioVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String nome;
	private String email;
	private String userName;

	public UsuarioVO() {
	}

	/**
	 * @param userName O nome de login do usuário.
	 */
	public UsuarioVO(String userName) {
		this.userName = userName;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
