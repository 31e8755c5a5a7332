/*
 * Checks NetworkCache.saveStream: the stream is written under a temporary name into the directory
 * supplied by the lambda, its content is kept and the input is closed. Also checks the cache file
 * name built for a URL.
 */
package app.lottie.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NetworkCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesAStreamUnderATemporaryName() throws Exception {
        File dir = new File(folder.getRoot(), "lottie_network_cache");
        AtomicBoolean closed = new AtomicBoolean();
        // Overrides close to record that saveStream closes the input it was given.
        ByteArrayInputStream in = new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public void close() {
                closed.set(true);
            }
        };
        File saved = new NetworkCache(() -> dir).saveStream("a/b-1", in, CacheFileType.JSON);
        // The key a/b-1 loses its slash and dash, giving ab1, and the temporary file is marked
        // with .temp before the JSON extension.
        assertEquals(new File(dir, "lottie_cache_ab1.temp.json"), saved);
        assertEquals("{}", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertTrue(closed.get());
        // Punctuation in the URL is dropped the same way; this name carries the ZIP extension and
        // no .temp marker.
        assertEquals("lottie_cache_httpsxioajson.zip", NetworkCache.buildCacheFileName("https://x.io/a.json", CacheFileType.ZIP, false));
    }
}
