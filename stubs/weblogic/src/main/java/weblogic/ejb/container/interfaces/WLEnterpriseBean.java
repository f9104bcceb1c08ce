// Stand-in for the application server's API weblogic.ejb.container.interfaces.WLEnterpriseBean.
package weblogic.ejb.container.interfaces;

/** Marks the generated bean interfaces and bean subclasses the container runs. */
public interface WLEnterpriseBean {
}
