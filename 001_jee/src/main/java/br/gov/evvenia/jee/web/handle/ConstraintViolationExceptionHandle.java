/*
 * Turns an EJBException into a JAX-RS response by inspecting its root cause. Bean-validation
 * violations become a NegocioException holding one MensagemErro per violation, business exceptions
 * are translated to the request locale, and both are serialized as JSON through
 * NegocioExceptionResponse; other causes yield an empty 500 response.
 */
package br.gov.evvenia.jee.web.handle;

import br.gov.evvenia.jee.exception.MensagemErro;
import br.gov.evvenia.jee.exception.NegocioException;
import br.gov.evvenia.jee.exception.NegocioExceptionI18N;

import java.util.Set;

import javax.ejb.EJBException;
import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.exception.ExceptionUtils;

// Maps EJB-wrapped validation and business exceptions to BAD_REQUEST responses, any other failure to
// INTERNAL_SERVER_ERROR
@Provider
public class ConstraintViolationExceptionHandle implements ExceptionMapper<EJBException> {

	@Inject
	private NegocioExceptionI18N negocioExceptionI18N;

	@Context
	private HttpServletRequest request;

	@Context
	private HttpServletResponse response;

	@Override
	public Response toResponse(EJBException exception) {

		// Only the innermost cause of the chain is tested; a NegocioException that itself wraps
		// another cause would not match the branches below.
		Throwable cause = ExceptionUtils.getRootCause(exception);

		if (cause instanceof ConstraintViolationException) {

			NegocioException negocioException = new NegocioException();

			ConstraintViolationException violationException = (ConstraintViolationException) cause;
			Set<ConstraintViolation<?>> constraintViolations = violationException.getConstraintViolations();

			for (ConstraintViolation<?> constraintViolation : constraintViolations) {

				// Each message quotes the property path, e.g. path usuario.nome with message "may
				// not be null" gives 'usuario.nome' may not be null.
				negocioException.add(new MensagemErro("'" + constraintViolation.getPropertyPath().toString() + "' "
						+ constraintViolation.getMessage()));
			}

			// Validation messages are not passed through internationalization.
			return Response.status(Status.BAD_REQUEST).entity(NegocioExceptionResponse.build(negocioException))
					.type(MediaType.APPLICATION_JSON).build();

		} else if (cause instanceof NegocioException) {

			NegocioException negocioException = (NegocioException) cause;
			// Translates the exception's messages in place for the request's locale before they
			// are serialized.
			negocioExceptionI18N.internacionalizar(request.getLocale(), negocioException);

			return Response.status(Status.BAD_REQUEST).entity(NegocioExceptionResponse.build(negocioException))
					.type(MediaType.APPLICATION_JSON).build();

		} else {
			// Any other root cause is a server error; its details stay in the server log.
			return Response.status(Status.INTERNAL_SERVER_ERROR).build();
		}
	}
}
