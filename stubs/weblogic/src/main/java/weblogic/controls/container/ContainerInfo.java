// Stand-in for the application server's API weblogic.controls.container.ContainerInfo.
package weblogic.controls.container;

/** What a control's container tells about itself. */
public interface ContainerInfo {

    /** Whether the container keeps conversational state between calls. */
    boolean isStateful();
}
