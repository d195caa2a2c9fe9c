package util


/**
 * First state of a cloud processing request (CloudProcessingRequest.request), sent before the
 * upload begins. Not a RequestState: that marks the request's outcome (Success or Failure), which
 * VideoRemoveBgRepository waits for.
 */
class Started
