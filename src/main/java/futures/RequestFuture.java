package futures;

import async.ResultFuture;

/** The future of one content request. */
public class RequestFuture extends ResultFuture {
}
