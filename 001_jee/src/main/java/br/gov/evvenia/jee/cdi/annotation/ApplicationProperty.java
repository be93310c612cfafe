package br.gov.evvenia.jee.cdi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.Nonbinding;
import javax.inject.Qualifier;

/**
 * Qualificador das propriedades do arquivo "application.properties" providas por {@code ApplicationPropertyProvider}.
 * O valor é a chave da propriedade; vazio, a chave é o nome do membro injetado.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
public @interface ApplicationProperty {

    /**
     * Nonbinding, para que um único produtor atenda todas as chaves.
     * @return A chave da propriedade.
     */
    @Nonbinding
    String value() default "";
}
