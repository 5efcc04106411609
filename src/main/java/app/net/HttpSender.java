/*
 * Reads an HTTP response body of a known length one byte at a time, with progress ticks along the
 * way.
 */
package app.net;

import com.dorsavel.common.network.ResultCM;
import com.dorsavel.common.util.ArrayByteCM;
import com.dorsavel.network.SendHTTPPF;

import java.io.IOException;
import java.io.InputStream;

public class HttpSender extends SendHTTPPF {
    @Override
    protected ResultCM readStream(InputStream in, int len) throws IOException{
        ArrayByteCM data = new ArrayByteCM(len);
        int pos = 0, c, noteStep = 0;
    	while ((c = in.read()) != -1) {
            // If the stream still has bytes after len are stored, the result is code 1 with no
            // data.
            if (pos==len){
                return ResultCM.create(1);
    		}
    	  	data.set(pos, (byte)c);
      		pos++;
      		// report progress every noticeInterval bytes
      		if (pos>=noteStep){
          		httpCounter.nextKBytes();
          		noteStep+=noticeInterval;
      		}
    	}
    	// A stream that ends early yields code 1 with the count of bytes actually read.
    	if (pos!=len) {
            return ResultCM.create(null, 1, pos);
    	}

    	return ResultCM.create(data, 0);
    }

}
