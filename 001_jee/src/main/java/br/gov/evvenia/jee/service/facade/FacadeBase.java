/*
 * Issues JSON REST calls against a service whose URL is getApiURL() followed by a path, resolving
 * the WebTarget through the locator inherited from RestAdapter. Most operations come in pairs:
 * without a Principal the request goes out as is, and with one a proxy ticket for the same full
 * URL is fetched from CasRestClientUtil and sent as the "ticket" query parameter. Synchronous
 * variants return the typed body or the raw Response, while async variants hand the outcome to an
 * InvocationCallback and return at once.
 */
package br.gov.evvenia.jee.service.facade;

import br.gov.evvenia.jee.service.adapter.RestAdapter;
import br.gov.evvenia.jee.util.CasRestClientUtil;

import java.io.Serializable;
import java.security.Principal;
import java.util.concurrent.ExecutionException;

import javax.enterprise.inject.Default;
import javax.inject.Inject;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.InvocationCallback;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Classe base (Facade) para o desenvolvimento de camadas de negócio
 * em  projetos com base na arquitetura MVC que consumirão serviços no padrão REST.
 */
@Default
public abstract class FacadeBase extends RestAdapter {

    /**
     * Query parameter name that carries the proxy ticket on every authenticated variant.
     */
    private static final String TICKET = "ticket";

    @Inject
    private CasRestClientUtil casUtil;

    /**
     * Intuito de obter URL base da api do serviço REST a ser consumido.
     * @return URL base (root) da api do serviço.
     */
    public abstract String getApiURL();

    /**
     * Obtém {@code WebTarget} através de {@code RestServiceLocator}.
     * @param pathServico Caminho (path) do serviço.
     * @return {@code WebTarget} do serviço.
     */
    private WebTarget servico(String pathServico) {
        // Both the locator and the ticket request receive this same full path, so the ticket
        // matches the URL actually called.
        return getWebTarget(getFullPath(pathServico));
    }

    /**
     * Plain concatenation with no separator added: "api" plus "/itens" gives "api/itens", but
     * "api" plus "itens" fuses into "apiitens".
     */
    private String getFullPath(String pathServico) {
        return getApiURL().concat(pathServico);
    }

    public void executarAsync(String servico,
                                 InvocationCallback<Serializable> callback)
            throws InterruptedException, ExecutionException {
        // The Future returned by get is discarded, so the result or failure reaches the caller
        // only through the callback.
        servico(servico).request(MediaType.APPLICATION_JSON).async().get(callback);
    }

    public void executarAsync(String servico,
                                 InvocationCallback<Serializable> callback,
                                 Principal principal)
            throws InterruptedException, ExecutionException {
        // The ticket is fetched synchronously while the request is built, before the async call is
        // queued.
        servico(servico)
                .queryParam(TICKET, obterTicket(servico, principal))
                .request(MediaType.APPLICATION_JSON).async()
                .get(callback);
    }

    public void executarAsyncPost(String servico,
                                     InvocationCallback<Serializable> callback,
                                     Entity<Serializable> entity)
            throws InterruptedException, ExecutionException {
        servico(servico).request(MediaType.APPLICATION_JSON)
                        .async().post(entity, callback);
    }

    public void executarAsyncPost(String servico,
                                     InvocationCallback<Serializable> callback,
                                     Entity<Serializable> entity,
                                     Principal principal)
            throws InterruptedException, ExecutionException {
        servico(servico)
                .queryParam(TICKET, obterTicket(servico, principal))
                .request(MediaType.APPLICATION_JSON)
                .async().post(entity, callback);
    }

    public <T> T executar(String servico, Class<T> responseType,
                             Principal principal) {
        // get with a response type throws a JAX-RS exception on a non-success status instead of
        // returning a body.
        return servico(servico)
                .queryParam(TICKET, obterTicket(servico, principal))
                .request(MediaType.APPLICATION_JSON)
                .get(responseType);
    }

    public <T> T executar(String servico, Class<T> responseType) {
        return servico(servico).request(MediaType.APPLICATION_JSON)
                               .get(responseType);
    }

    public <T> T executarPost(String servico, Class<T> responseType,
                                 Entity<Serializable> entity, Principal principal) {
        return servico(servico)
                .queryParam(TICKET, obterTicket(servico, principal))
                .request(MediaType.APPLICATION_JSON)
                .post(entity, responseType);
    }

    public <T> T executarPost(String servico, Class<T> responseType,
                                 Entity<Serializable> entity) {
        return servico(servico)
                .request(MediaType.APPLICATION_JSON)
                .post(entity, responseType);
    }

    /**
     * Like the other typed variants, the body is read into responseType; a failing status raises
     * instead.
     */
    public <T> T excutarDelete(String servico, Class<T> responseType) {
        return servico(servico).request(MediaType.APPLICATION_JSON)
                               .delete(responseType);
    }

    public <T> T excutarDelete(String servico, Class<T> responseType,
                                  Principal principal) {

        return servico(servico)
                .queryParam(TICKET, obterTicket(servico, principal))
                .request(MediaType.APPLICATION_JSON)
                .delete(responseType);
    }

    /**
     * Returning the raw Response leaves the status unchecked here; the caller inspects it and
     * reads the entity.
     */
    public Response executar(String servico, Principal principal) {
        return servico(servico)
                .queryParam(TICKET, obterTicket(servico, principal))
                .request(MediaType.APPLICATION_JSON).get();
    }

    public Response executar(String servico) {
        return servico(servico).request(MediaType.APPLICATION_JSON).get();
    }

    /**
     * The ticket is requested for the full URL without the query string, tied to the given
     * principal.
     */
    private String obterTicket(String servico, Principal principal) {
        return casUtil.getProxyTicketFor(getFullPath(servico), principal);
    }
}
