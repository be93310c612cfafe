/*
 * JAX-RS resources under teste. They serve as the remote service the facade calls and as triggers
 * for the error-mapping and session-principal tests. The eco methods join the name with the ticket
 * query parameter, so a missing ticket shows as null. sessao stores objects in the HTTP session,
 * and principal reports, in a later request, what the security context holds.
 */
package br.gov.evvenia.jee.teste;

import br.gov.evvenia.jee.exception.MensagemAlerta;
import br.gov.evvenia.jee.exception.MensagemErro;
import br.gov.evvenia.jee.exception.NegocioException;
import br.gov.evvenia.jee.vo.EndPointVO;
import br.gov.evvenia.jee.web.CASPrincipalImpl;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;

import org.jasig.cas.client.util.AbstractCasFilter;
import org.jasig.cas.client.validation.AssertionImpl;
import org.jboss.security.SecurityContextAssociation;

/** O serviço REST remoto chamado pela facade, e os recursos que lançam erros e leem o principal. */
@Path("teste")
public class RecursoTeste {

    @Context
    private HttpServletRequest request;

    @GET
    @Path("eco/{nome}")
    public EndPointVO eco(@PathParam("nome") String nome, @QueryParam("ticket") String ticket) {
        EndPointVO vo = new EndPointVO();
        // Example: nome ana with no ticket gives "ana:null".
        vo.setNome(nome + ":" + ticket);
        return vo;
    }

    @POST
    @Path("eco")
    public EndPointVO eco(EndPointVO vo, @QueryParam("ticket") String ticket) {
        // POST and DELETE reuse the GET logic, so all three answer in the same format.
        return eco(vo.getNome(), ticket);
    }

    @DELETE
    @Path("eco/{nome}")
    public EndPointVO excluir(@PathParam("nome") String nome, @QueryParam("ticket") String ticket) {
        return eco(nome, ticket);
    }

    @GET
    @Path("negocio")
    public void negocio() {
        // Built empty and then filled with add, so it carries two messages in order, an error and
        // an alert.
        NegocioException erro = new NegocioException();
        erro.add(new MensagemErro("erro.teste"));
        erro.add(new MensagemAlerta("sem tradução"));
        throw erro;
    }

    @POST
    @Path("sessao")
    public void sessao(@QueryParam("principal") String principal, @QueryParam("cas") String cas) {
        if (principal != null) {
            request.getSession().setAttribute("principal", new CASPrincipalImpl(principal));
        }
        if (cas != null) {
            // Stored under the CAS filter's assertion attribute, as after a CAS login.
            request.getSession().setAttribute(AbstractCasFilter.CONST_CAS_ASSERTION, new AssertionImpl(cas));
        }
    }

    @GET
    @Path("principal")
    public String principal() {
        Principal principal = SecurityContextAssociation.getPrincipal();
        // Answers "nenhum" when no principal is associated with the current request.
        return principal == null ? "nenhum" : principal.getName();
    }
}
