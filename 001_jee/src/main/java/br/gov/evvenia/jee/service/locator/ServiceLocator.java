package br.gov.evvenia.jee.service.locator;

/**
 * Interface for Service Locator pattern implementations, with unique method localizar(remoteFullPath).
 * The specific implementations return a proxy of a remote service according a client-server technology used.
 * 
 * 
 * Interface para Service Locator implementações de padrões, com método único  localizar ( remoteFullPath). 
 * As implementações específicas retornam um proxy de um serviço remoto de acordo com uma tecnologia cliente-servidor usado.
 * 
 * 
 * @param <T> result type // tipo resultado 
 */
public interface ServiceLocator<T> {

	/**
	 * Locate and return the service according to the 'remoteFullPath' arg 
	 * Localizar e retornar o serviço de acordo com o 'remoteFullPath' arg
	 * @param remoteFullPath
	 * @return service 
	 */
	T localizar(String remoteFullPath);
}
