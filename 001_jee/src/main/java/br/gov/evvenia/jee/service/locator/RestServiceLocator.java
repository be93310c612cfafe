package br.gov.evvenia.jee.service.locator;

import javax.enterprise.inject.Default;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

/**
 * @see ServiceLocator
 */
// The default service locator, returning a JAX-RS client target
@Default
public class RestServiceLocator implements ServiceLocator<WebTarget> {

	@Override
	public WebTarget localizar(String servico) {

		// Builds a new client on every call and targets the service address exactly as given.
		return ClientBuilder.newClient().target(servico);
	}
}
