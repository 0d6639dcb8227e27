/*
 * Reads bytes from a resolver URI through an AssetFileDescriptor, starting at the spec's position
 * and capped at its length. open resolves the descriptor, wraps it in a FileInputStream, and skips
 * to the descriptor's start offset plus the position. It then computes bytesRemaining, where -1
 * means unknown. read counts bytesRemaining down and returns -1 at the end, and close releases the
 * stream and then the descriptor. The base-class hooks onOpening, onOpened, onBytesRead and
 * onClosed are called at those points, and onClosed fires only after a successful open.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ContentDataSource extends BaseSource {
   public final ContentResolver contentResolver;
   public AssetFileDescriptor assetFileDescriptor;
   public FileInputStream fileInputStream;
   /**
    * -1 means the size is unknown, and read then passes the caller's length straight through; 0
    * means the range is used up.
    */
   public long bytesRemaining;
   /**
    * Set only after open fully succeeds, so close reports onClosed only for a source that actually
    * opened.
    */
   public boolean opened;
   public Uri uri;

   public ContentDataSource(Context context) {
      super(false);
      this.contentResolver = context.getContentResolver();
   }

   @Override
   public long open(SourceSpec dataSpec) throws SourceException {
      Uri uri;
      long length;
      long position;
      try {
         uri = dataSpec.uri;
         length = dataSpec.length;
         position = dataSpec.position;
         this.uri = uri;
         this.onOpening();
         // A content scheme gets a typed descriptor request whose extra asks the provider for the
         // original media format; every other scheme is opened plainly for reading.
         boolean isContent = "content".equals(dataSpec.uri.getScheme());
         ContentResolver contentResolver = this.contentResolver;
         AssetFileDescriptor assetFileDescriptor;
         if (isContent) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
            assetFileDescriptor = contentResolver.openTypedAssetFileDescriptor(uri, "*/*", bundle);
         } else {
            assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
         }

         this.assetFileDescriptor = assetFileDescriptor;
         if (assetFileDescriptor != null) {
            long assetFileDescriptorLength = assetFileDescriptor.getLength();
            FileDescriptor assetFileDescriptorFileDescriptor = assetFileDescriptor.getFileDescriptor();
            FileInputStream fileInputStream = new FileInputStream(assetFileDescriptorFileDescriptor);
            this.fileInputStream = fileInputStream;
            // A position past the declared length fails with 2008 before any skipping.
            if (assetFileDescriptorLength != -1L && position > assetFileDescriptorLength) {
               throw new SourceException(2008, (Throwable)null);
            }

            long skipCount = assetFileDescriptor.getStartOffset();
            // The descriptor can be a slice of a larger file, so the skip covers start offset plus
            // position, and the start offset is subtracted back out; for example, offset 100 and
            // position 50 skip 150, and if only 120 are skipped the result is 20, which is not 50,
            // so it fails.
            long skipResult = fileInputStream.skip(skipCount + position) - skipCount;
            if (skipResult != position) {
               throw new SourceException(2008, (Throwable)null);
            }

            FileChannel fileChannel;
            // With no declared length the size comes from the channel; a reported size of 0 is
            // treated as unknown (-1) rather than empty.
            if (assetFileDescriptorLength == -1L) {
               fileChannel = fileInputStream.getChannel();
               long fileSize = fileChannel.size();
               if (fileSize != 0L) {
                  this.bytesRemaining = fileSize - fileChannel.position();
                  if (this.bytesRemaining < 0L) {
                     throw new SourceException(2008, (Throwable)null);
                  }
               } else {
                  this.bytesRemaining = -1L;
               }
            } else {
               // A known length gives remaining = length minus position; for example, length 1000
               // at position 400 leaves 600.
               this.bytesRemaining = assetFileDescriptorLength - skipResult;
               if (this.bytesRemaining < 0L) {
                  throw new SourceException(2008, (Throwable)null);
               }
            }
         } else {
            String s = "Could not open file descriptor for: " + uri;
            throw new SourceException(2000, new IOException(s));
         }
      } catch (SourceException sourceException) {
         throw sourceException;
      } catch (IOException ioException) {
         int reason;
         if (ioException instanceof FileNotFoundException) {
            reason = 2005;
         } else {
            reason = 2000;
         }

         throw new SourceException(reason, ioException);
      }

      // The requested length caps what is left: an unknown remaining count takes the length,
      // otherwise the smaller wins, so 600 remaining with length 200 gives 200.
      if (length != -1L) {
         this.bytesRemaining = this.bytesRemaining == -1L ? length : Math.min(this.bytesRemaining, length);
      }

      this.opened = true;
      this.onOpened(dataSpec);
      // Returns the requested length when one was given, otherwise the computed remaining count,
      // which may be -1.
      return length != -1L ? length : this.bytesRemaining;
   }

   @Override
   public void close() throws SourceException {
      // The stream closes first; the nested finally blocks still close the descriptor, clear both
      // fields and fire onClosed even if a close throws.
      this.uri = null;
      try {
         FileInputStream fileInputStream = this.fileInputStream;
         if (fileInputStream != null) {
            fileInputStream.close();
         }
      } catch (IOException closeException) {
         throw new SourceException(2000, closeException);
      } finally {
         this.fileInputStream = null;
         try {
            AssetFileDescriptor assetFileDescriptor = this.assetFileDescriptor;
            if (assetFileDescriptor != null) {
               assetFileDescriptor.close();
            }
         } catch (IOException descriptorException) {
            throw new SourceException(2000, descriptorException);
         } finally {
            this.assetFileDescriptor = null;
            if (this.opened) {
               this.opened = false;
               this.onClosed();
            }
         }
      }
   }

   @Override
   public Uri getUri() {
      return this.uri;
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws SourceException {
      // A zero-length request returns 0 without touching the stream, and an exhausted range
      // returns -1.
      if (length == 0) {
         return 0;
      } else if (this.bytesRemaining == 0L) {
         return -1;
      } else {
         int bytesRead;
         try {
            bytesRead = length;
            if (this.bytesRemaining != -1L) {
               // Caps the read so it never passes the end of the range; the cast cannot overflow
               // because the minimum is at most the int length.
               bytesRead = (int)Math.min(this.bytesRemaining, (long)length);
            }

            FileInputStream fileInputStream = this.fileInputStream;
            bytesRead = fileInputStream.read(buffer, offset, bytesRead);
         } catch (IOException readException) {
            throw new SourceException(2000, readException);
         }

         // End of stream is passed through without changing the count or notifying the base class.
         if (bytesRead == -1) {
            return -1;
         } else {
            if (this.bytesRemaining != -1L) {
               this.bytesRemaining -= (long)bytesRead;
            }

            this.onBytesRead(bytesRead);
            return bytesRead;
         }
      }
   }
}
