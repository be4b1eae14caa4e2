/*
 * An empty type that FrameRelay.Target receives through deliver.
 */
package app.tasks

class Frame
