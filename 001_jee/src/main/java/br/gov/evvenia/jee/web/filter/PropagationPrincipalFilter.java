/*
 * Servlet filter that makes the web user's principal visible to the JBoss security context for the
 * rest of the request. It takes the principal from the session attribute "principal", falls back
 * to the container's request principal, installs it only where the context holds none, and removes
 * it afterwards.
 */
package br.gov.evvenia.jee.web.filter;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.jboss.security.SecurityContextAssociation;

public class PropagationPrincipalFilter implements Filter {

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {/* implementation not needed */
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {

		HttpServletRequest req = (HttpServletRequest) request;
		Principal principal = obterPrincipal(req);

		// An existing security-context principal is never replaced; the one set here lasts for
		// this request only.
		boolean definido = principal != null && !hasPrincipal();
		if (definido) {

			SecurityContextAssociation.setPrincipal(principal);
		}

		try {
			chain.doFilter(request, response);
		} finally {
			// Cleared in finally so the principal does not remain on the thread when the chain
			// throws.
			if (definido) {
				SecurityContextAssociation.setPrincipal(null);
			}
		}

	}

	private Principal obterPrincipal(HttpServletRequest req) {

		// Calling getSession() creates a session when the request has none, so this step never
		// sees a null session.
		Principal principal = (Principal) req.getSession().getAttribute("principal");
		if (principal == null) {
			principal = req.getUserPrincipal();
		}

		return principal;
	}

	private boolean hasPrincipal() {

		return SecurityContextAssociation.getPrincipal() != null;
	}

	@Override
	public void destroy() {/* implementation not needed */
	}

}
