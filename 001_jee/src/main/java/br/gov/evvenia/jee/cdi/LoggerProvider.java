package br.gov.evvenia.jee.cdi;

import java.util.logging.Logger;

import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;

/**
 * Provê o {@code Logger} da API de logging injetado nas classes, nomeado pela classe que o injeta.
 */
public class LoggerProvider {

    /**
     * @param ip O ponto de injeção.
     * @return O {@code Logger} com o nome da classe que declara o ponto de injeção.
     */
    @Produces
    public Logger produceLogger(InjectionPoint ip) {
        return Logger.getLogger(ip.getMember().getDeclaringClass().getName());
    }
}
