/*
 * Fills a UsuarioVO from a CAS AttributePrincipal, taking nome and email from its attribute map
 * and userName from getName; constroi hands back the same VO the steps wrote into.
 */
package br.gov.evvenia.jee.web.service.builder;

import br.gov.evvenia.jee.vo.UsuarioVO;

import org.jasig.cas.client.authentication.AttributePrincipal;

public class UsuarioVOBuilder {

	private UsuarioVO usuarioVO;
	private AttributePrincipal principal;
	
	public UsuarioVOBuilder(AttributePrincipal principal) {
		this.principal = principal;
		this.usuarioVO = new UsuarioVO();		
	}
	
	public UsuarioVOBuilder constroiTodosAtributos() {
		return this;
	}
	
	/**
	 * Runs the three steps in order, so completo followed by constroi gives a VO with every field
	 * set.
	 */
	public UsuarioVOBuilder completo() {
		comNome();
		comEmail();
		comUserName();
		return this;
	}
	
	public UsuarioVOBuilder comNome() {
		usuarioVO.setNome(getAtributoString("nome"));		
		return this;
	}
	
	public UsuarioVOBuilder comEmail() {
		usuarioVO.setEmail(getAtributoString("email"));
		return this;
	}
	
	public UsuarioVOBuilder comUserName() {
		usuarioVO.setUserName(getPrincipal().getName());
		return this;
	}
	
	/**
	 * A missing key gives null, but an attribute that is not a String throws ClassCastException
	 * here.
	 */
	private String getAtributoString(String chave) {
		return (String) getAtributo(chave);
	}
	
	private Object getAtributo(String chave) {
		return getPrincipal().getAttributes().get(chave);
	}
	
	private AttributePrincipal getPrincipal() {
		return this.principal;
	}
	
	/**
	 * Returns the same instance each time, so later com* calls still change a VO already returned.
	 */
	public UsuarioVO constroi() {
		return usuarioVO;
	}
}
