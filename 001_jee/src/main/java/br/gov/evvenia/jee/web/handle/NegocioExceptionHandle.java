/*
 * Maps a NegocioException thrown out of a JAX-RS resource to a 400 JSON response: its messages are
 * first translated to the request locale, then wrapped in NegocioExceptionResponse, and headers
 * present on the servlet response are carried over.
 */
package br.gov.evvenia.jee.web.handle;

import br.gov.evvenia.jee.exception.NegocioException;
import br.gov.evvenia.jee.exception.NegocioExceptionI18N;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class NegocioExceptionHandle implements ExceptionMapper<NegocioException> {

	@Inject
	private NegocioExceptionI18N negocioExceptionI18N;

	@Context
	private HttpServletRequest request;

	@Context
	private HttpServletResponse response;

	@Override
	public Response toResponse(NegocioException exception) {

		negocioExceptionI18N.internacionalizar(request.getLocale(), exception);

		ResponseBuilder resp = Response.status(Status.BAD_REQUEST).entity(NegocioExceptionResponse.build(exception))
				.type(MediaType.APPLICATION_JSON);

		// Copies the headers already set on the servlet response
		for (String headerName : response.getHeaderNames()) {

			// getHeader returns only the first value, so a header set several times keeps just its
			// first value here.
			resp.header(headerName, response.getHeader(headerName));
		}

		return resp.build();
	}
}
