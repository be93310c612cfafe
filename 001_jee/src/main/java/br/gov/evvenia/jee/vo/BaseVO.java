/*
 * Abstract Serializable base for value objects, holding only a serialVersionUID.
 */
package br.gov.evvenia.jee.vo;

import java.io.Serializable;

public abstract class BaseVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
}
