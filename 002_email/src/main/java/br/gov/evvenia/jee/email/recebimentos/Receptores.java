/*
 * CDI qualifier selecting a receiver implementation by TipoReceptor on fields and producer
 * methods; ReceptorFabrica tags its producers with it.
 */
package br.gov.evvenia.jee.email.recebimentos;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Receptores {
	public TipoReceptor value();
}
