/*
 * Extends the CAS AttributePrincipal so it also carries permitted function names, the operating
 * UsuarioVO and a client IP address, each read and written by paired accessors.
 */
package br.gov.evvenia.jee.web;

import br.gov.evvenia.jee.vo.UsuarioVO;

import java.util.List;

import org.jasig.cas.client.authentication.AttributePrincipal;

public interface CASPrincipal extends AttributePrincipal {

	public List<String> getFuncoesPermitidas();

	public void setFuncoesPermitidas(List<String> funcoesPermitidas);

	public UsuarioVO getUsuarioEmOperacao();

	public void setUsuarioEmOperacao(UsuarioVO usuarioEmOperacao);

	void setIpAddr(String ipAddr);
	String getIpAddr();

}
