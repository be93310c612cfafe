package br.gov.evvenia.jee.web;

import br.gov.evvenia.jee.vo.UsuarioVO;

import java.security.Principal;
import java.util.List;
import java.util.Map;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;

public class CASPrincipalImpl extends AttributePrincipalImpl implements CASPrincipal {

	private static final long serialVersionUID = 1L;

	private UsuarioVO usuarioEmOperacao;

	private List<String> funcoesPermitidas;
	private String ipAddr;

	// Wrapped principal, to which attributes and proxy tickets are delegated
	private AttributePrincipalImpl attributePrincipalImpl;

	/**
	 * Name-only constructor: no wrapped principal is set here, so getAttributes and
	 * getProxyTicketFor answer from the superclass (no attributes, no proxy ticket).
	 */
	public CASPrincipalImpl(String name) {
		super(name);

		// The acting user defaults to a UsuarioVO built from the principal name.
		if (this.usuarioEmOperacao == null) {
			this.usuarioEmOperacao = new UsuarioVO(name);
		}
	}

	public CASPrincipalImpl(Principal principal) {
		super(principal.getName());

		// Only an AttributePrincipalImpl is kept as the delegate; any principal type gives the
		// name, taken from the principal itself.
		if (principal instanceof AttributePrincipalImpl) {
			this.attributePrincipalImpl = (AttributePrincipalImpl) principal;
		}

		if (this.usuarioEmOperacao == null) {
			this.usuarioEmOperacao = new UsuarioVO(principal.getName());
		}
	}

	@Override
	public Map<String, Object> getAttributes() {
		// Reads the wrapped principal's attributes; without one, those held by the superclass.
		return this.attributePrincipalImpl != null ? this.attributePrincipalImpl.getAttributes() : super.getAttributes();
	}

	@Override
	public String getProxyTicketFor(String service) {
		return this.attributePrincipalImpl != null ? this.attributePrincipalImpl.getProxyTicketFor(service)
				: super.getProxyTicketFor(service);
	}

	@Override
	public List<String> getFuncoesPermitidas() {
		return this.funcoesPermitidas;
	}

	@Override
	public void setFuncoesPermitidas(List<String> funcoesPermitidas) {
		this.funcoesPermitidas = funcoesPermitidas;
	}

	@Override
	public UsuarioVO getUsuarioEmOperacao() {
		return this.usuarioEmOperacao;
	}

	@Override
	public void setUsuarioEmOperacao(UsuarioVO usuarioEmOperacao) {
		this.usuarioEmOperacao = usuarioEmOperacao;
	}

	@Override
	public String getIpAddr() {
		return ipAddr;
	}

	@Override
	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}

}
