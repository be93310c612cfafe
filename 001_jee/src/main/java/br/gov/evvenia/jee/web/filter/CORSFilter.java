package br.gov.evvenia.jee.web.filter;

/**
 * CORS filter, reusing the library implementation.
 * 
 * @see com.thetransactioncompany.cors.CORSFilter
 */
public class CORSFilter extends com.thetransactioncompany.cors.CORSFilter {
}
