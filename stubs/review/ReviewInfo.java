// Stand-in for Play in-app review's ReviewInfo (store service, not rebuilt here): the stand-in never makes one.
package review;

public abstract class ReviewInfo {
}
