/*
 * Concrete facade for the tests, whose REST base URL is the api.url property injected from
 * application.properties.
 */
package br.gov.evvenia.jee.teste;

import br.gov.evvenia.jee.cdi.annotation.ApplicationProperty;
import br.gov.evvenia.jee.service.facade.FacadeBase;

import javax.inject.Inject;

public class FacadeTeste extends FacadeBase {

    @Inject
    @ApplicationProperty("api.url")
    private String api;

    @Override
    public String getApiURL() {
        return api;
    }
}
