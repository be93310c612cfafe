/*
 * Adds nothing to the JAX-RS Application it extends, so its defaults apply.
 */
package br.gov.evvenia.jee.web.application;

import javax.ws.rs.core.Application;

public class ApplicationBase extends Application {
}
