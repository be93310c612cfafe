package br.gov.evvenia.jee.exception;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.enterprise.context.ApplicationScoped;

/**
 * Traduz as mensagens de uma {@code NegocioException} pelo resource bundle "mensagens" da aplicação,
 * em que cada chave é o conteúdo original de uma mensagem.
 *
 */
@ApplicationScoped
public class NegocioExceptionI18N {

    /** Nome do resource bundle da aplicação. */
    private static final String BUNDLE = "mensagens";

    /**
     * Substitui o conteúdo de cada mensagem pela sua tradução no idioma informado. Mensagens cujo
     * conteúdo não é chave do bundle, ou sem bundle para o idioma, permanecem como estão.
     * @param locale O idioma da requisição.
     * @param exception A exceção cujas mensagens serão traduzidas.
     */
    public void internacionalizar(Locale locale, NegocioException exception) {
        ResourceBundle bundle;
        try {
            // Sem recorrer ao idioma padrão do servidor: apenas o idioma pedido e o bundle base.
            bundle = ResourceBundle.getBundle(BUNDLE, locale, Thread.currentThread().getContextClassLoader(),
                    ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
        } catch (MissingResourceException e) {
            return;
        }

        for (Mensagem mensagem : exception.getMessages()) {
            if (bundle.containsKey(mensagem.getConteudo())) {
                mensagem.setConteudo(bundle.getString(mensagem.getConteudo()));
            }
        }
    }
}
