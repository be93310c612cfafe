package br.gov.evvenia.jee.service.adapter;

import br.gov.evvenia.jee.service.locator.RestServiceLocator;

import javax.enterprise.inject.Default;
import javax.inject.Inject;
import javax.ws.rs.client.WebTarget;

/**
 * Classe base (adaptador) para o desenvolvimento de projetos
 * com base na arquitetura MVC em aplicações que consumirão serviços no padrão REST.
 */
@Default
public class RestAdapter {
    
    /**
     * Package-private so subclasses in other packages cannot reach it directly.
     */
    @Inject
    RestServiceLocator locator;

    /**
     * Método Fábrica de WebTargets para a localização do serviço a ser consumido.
     * @param servico Caminho (path) completo do serviço a ser consumido.
     * @return WebTarget do serviço solicitado.
     */
    public WebTarget getWebTarget(String servico) {
        // servico is used exactly as given; FacadeBase prefixes getApiURL() before calling this
        // method.
        return locator.localizar(servico);
    }
}
