/*
 * Stateless bean extending ServiceBase, reached both by injection and over REST under servico. It
 * exercises the logging interceptor and how validation, business and other failures become HTTP
 * responses.
 */
package br.gov.evvenia.jee.teste;

import br.gov.evvenia.jee.exception.NegocioException;
import br.gov.evvenia.jee.web.service.ServiceBase;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;

@Stateless
@Path("servico")
public class ServicoTeste extends ServiceBase {

    @EJB
    private PessoaServico pessoas;

    /**
     * Has no JAX-RS annotation; it is called through injection to produce one interceptor log
     * record.
     */
    public int somar(int a, int b) {
        return a + b;
    }

    @POST
    @Path("pessoa")
    public void gravar(@QueryParam("nome") String nome, @QueryParam("email") String email) {
        pessoas.gravar(new Pessoa(nome, email));
    }

    @GET
    @Path("negocio")
    public void negocio() {
        NegocioException.throwExceptionErro("erro.teste");
    }

    @GET
    @Path("outro/{mensagem}")
    public void outro(@PathParam("mensagem") String mensagem) {
        throw new IllegalArgumentException(mensagem);
    }
}
