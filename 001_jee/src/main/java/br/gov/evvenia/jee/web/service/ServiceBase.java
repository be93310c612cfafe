/*
 * Abstract base for REST services that makes subclasses run under LoggerInterceptor and exposes an
 * injected Logger through getLog.
 */
package br.gov.evvenia.jee.web.service;

import br.gov.evvenia.jee.interceptor.LoggerInterceptor;

import java.util.logging.Logger;

import javax.inject.Inject;
import javax.interceptor.Interceptors;

/**
 * Classe base para servicos REST.
 */
@Interceptors(LoggerInterceptor.class)
public abstract class ServiceBase {

	@Inject
	private Logger log;
	
	public Logger getLog() {
		return log;
	}
}
