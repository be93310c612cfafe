package br.gov.evvenia.jee.util;

import java.security.Principal;

import javax.inject.Singleton;

import org.jasig.cas.client.authentication.AttributePrincipal;

@Singleton
public class CasRestClientUtil {

	/**
	 * Returns a proxy ticket for the informed service, obtained through a 'principal'
	 * 
	 * Retorna o proxy ticket para o serviço informado, obtido através de um 'principal'
	 * @param serviceURL
	 * @param principal
	 * @return proxy ticket
	 */
	public String getProxyTicketFor(String serviceURL, Principal principal) {

		// The principal must be a CAS AttributePrincipal; any other Principal makes this cast
		// throw ClassCastException.
		AttributePrincipal ap = (AttributePrincipal) principal;
		return ap.getProxyTicketFor(serviceURL);
	}
}
