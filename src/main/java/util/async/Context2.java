package util.async;

/**
 * The context a Mapper runs in.
 */
public interface Context2 {
}
