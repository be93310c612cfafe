/*
 * CDI qualifier naming which delivery kind an injection point wants; it is matched against the
 * EntregadorFabrica producer marked with the same TipoEntregador.
 */
package br.gov.evvenia.jee.email.entregas;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
public @interface Entregadores
{
	
	TipoEntregador value();

}
