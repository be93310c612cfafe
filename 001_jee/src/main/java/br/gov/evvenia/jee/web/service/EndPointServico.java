package br.gov.evvenia.jee.web.service;

import br.gov.evvenia.jee.vo.EndPointVO;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Serviço REST para recuperar o valor de endpoint de um backend
 * informado através de propriedades do servidor.
 */
@Path("endpoint")
public class EndPointServico extends ServiceBase {

	@GET
	@Path("/backend/{aplicacao}")
	@Produces(MediaType.APPLICATION_JSON)
	public EndPointVO obterEndPointBackEnd(
			@PathParam("aplicacao") String aplicacao) {
		String found = System.getProperty(aplicacao);
		if(found == null) {
			throw new IllegalStateException("Endpoint '"+aplicacao+"' não encontrado!");
		}
		EndPointVO vo = new EndPointVO();
		vo.setNome(found);
		return vo;
	}
}
