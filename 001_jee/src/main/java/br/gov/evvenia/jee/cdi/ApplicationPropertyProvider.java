package br.gov.evvenia.jee.cdi;

import br.gov.evvenia.jee.cdi.annotation.ApplicationProperty;
import br.gov.evvenia.jee.exception.NegocioException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;
import javax.inject.Inject;

/**
 * Realiza a carga do arquivo de configuração das propriedades de um sistema.
 * As propriedades devem estar dentro do arquivo "application.properties" no {@code classpath} do projeto.
 * Provê as propriedades em memória utilizando a anotação {@code ApplicationProperty}.
 *
 */
public class ApplicationPropertyProvider {

    /** Container utilizado para armazenar as propriedades. */
    private Properties properties;

    /** CDI Injetado utilizado para Log. */
    @Inject
    private Logger log;

    /**
     * Disponibiliza propriedade como String. Caso a propriedade não seja encontrada irá
     * retornar nulo.
     * @param ip O ponto de injeção.
     * @return Uma String contendo o valor da propriedade.
     */
    @ApplicationProperty
    @Produces
    public String produceString(InjectionPoint ip) {
        // Returns null when the key is absent, so injected String fields must tolerate null.
        return properties.getProperty(getKey(ip));
    }

    /**
     * Disponibiliza propriedade como inteiro.
     * @param ip O ponto de injeção.
     * @return Um valor inteiro contendo o valor da propriedade.
     * Caso o valor da propriedade não seja um valor numérico uma {@code NumberFormatException} será lançada.
     */
    @ApplicationProperty
    @Produces
    public int produceInt(InjectionPoint ip) {
        // A missing key reaches Integer.valueOf as null and, like any non-numeric text, throws
        // NumberFormatException when the injection happens.
        return Integer.valueOf(properties.getProperty(getKey(ip)));
    }

    /**
     * Disponibiliza propriedade como booleano.
     * @param ip O ponto de injeção.
     * @return Um valor booleano contendo o valor da propriedade.
     * Caso o valor da propriedade não seja "true" ou "false" ignora-se maiúsculas/minúsculas e
     * será atribuído seu valor como falso sem a emissão de exception.
     */
    @ApplicationProperty
    @Produces
    public boolean produceBoolean(InjectionPoint ip) {
        // Anything other than "true" in any case, including a missing key, yields false.
        return Boolean.valueOf(properties.getProperty(getKey(ip)));
    }

    /**
     * Obtém o nome da chave da propriedade, conforme preenchimento no arquivo "application.properties".
     * @param ip Ponto de injeção.
     * @return Nome da chave da propriedade que está sendo injetada.
     */
    private String getKey(InjectionPoint ip) {
        // An explicit annotation value wins; an empty value falls back to the member name. For
        // example, @ApplicationProperty("db.url") reads "db.url", while a bare
        // @ApplicationProperty on field timeout reads "timeout".
        return (ip.getAnnotated().isAnnotationPresent(ApplicationProperty.class)
                && !ip.getAnnotated().getAnnotation(ApplicationProperty.class).value().isEmpty())
                        ? ip.getAnnotated().getAnnotation(ApplicationProperty.class).value()
                        : ip.getMember().getName();
    }

    /** Realiza a carga das propriedades do arquivo "application.properties" em uma variável em memória. */
    @PostConstruct
    public void init() {
        properties = new Properties();
        // The context class loader is used so the file is looked up in the deployed application's
        // classpath.
        InputStream stream = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream("application.properties");

        if (stream == null) {
            NegocioException.throwExceptionErro("Arquivo de propriedades não encontrado.");
        }

        try (InputStream entrada = stream) {
            properties.load(entrada);
        } catch(IOException e) {
            log.log(Level.SEVERE, e.getMessage(), e);
            NegocioException.throwExceptionErro("As propriedades não foram carregadas.");
        }
    }
}
