package br.gov.evvenia.jee.cdi;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;
import javax.enterprise.inject.spi.BeanManager;
import javax.enterprise.inject.spi.CDI;

/**
 * Utilitário para obter referências CDI. Útil para instanciar elementos fornecidos pelo container em projetos que não são do tipo EJB.
 *
 */
public final class CDIUtil {
    
    /**
     * Pseudo-construtor, como esta classe é final e a intenção é que seja um conjunto de métodos estáticos
     * não deve ser instanciada. Sobreescrita para tornar o construtor padrão privado.
     */
    private CDIUtil() {
    }

    /**
     * @param c O tipo de classe a ser localizado o bean.
     * @return A instância escolhida pelo container para implementar o tipo localizado não
     * podendo existir mais de uma instância correspondente.
     * Necessita de certeza que o tipo localizado está devidamente inserido na fonte CDI, conforme
     * abaixo para JSR 299.
     * <br/><br/>
     * Uma fonte de implementação deve:<br/><br/>
     * - ou conter no mínimo um arquivo /META-INF/beans.xml válido<br/>
     * - ou corresponder a uma definição de e-JAR<br/>
     * - ou corresponder a uma implementação de war<br/>
     * - ou corresponder a uma implementação de ejb-jar
     */
    public static final Object obterInstancia(Class c) {
        // Uses the current CDI container, so this works only when called inside a running
        // container.
        BeanManager beanManager = CDI.current().getBeanManager();
        // resolve picks the single eligible bean and throws AmbiguousResolutionException when
        // several remain, hence the requirement of exactly one match.
        Bean bean = beanManager.resolve(beanManager.getBeans(c));
        CreationalContext creationalContext = beanManager.createCreationalContext(bean);
        // Returns a contextual reference (a proxy for normal-scoped beans), typed as c.
        return beanManager.getReference(bean, c, creationalContext);
    }
}
