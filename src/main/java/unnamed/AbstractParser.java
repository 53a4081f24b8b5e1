/*
 * Parses protocol-buffer style messages from an input stream, a byte string or a size-prefixed
 * stream, and rejects any result whose required fields are unset. Each public parseFrom variant
 * calls the matching parsePartial method and passes its result through checkMessageInitialized.
 * The stream and byte-string partial paths wrap their input in a CodedInputStream and hand it to
 * the CodedInputStream overload, which this class leaves to implementations. They then require the
 * last tag read to be 0. Every failure exception carries the partly parsed message.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base parser that parses messages and checks that their required fields are set.
 */
public abstract class AbstractParser<MessageType extends MessageLite>
  implements Parser<MessageType>
{

  static
  {
    // The returned registry is discarded; the call only makes the registry class initialize when
    // this class does.
    ExtensionRegistryLite.getEmptyRegistry();
  }

  /**
   * Once we've parsed, we should make sure all the required fields are present.
   * We can throw an exception if they aren't.
   */
  public final MessageType checkMessageInitialized(MessageType message)
    throws InvalidProtocolBufferException
  {
    // A null message passes through unchanged, which is what parseDelimitedFrom returns at end of
    // stream.
    if (message != null && !message.isInitialized())
    {
      InvalidProtocolBufferException exception =
        newUninitializedMessageException(message).asInvalidProtocolBufferException();
      // Attaching the message lets callers inspect whatever fields were parsed before the check
      // failed.
      exception.setUnfinishedMessage(message);
      throw exception;
    }
    return message;
  }

  /**
   * Returns an exception describing the uninitialized state of the given message.
   */
  public final UninitializedMessageException newUninitializedMessageException(
    final MessageType message)
  {
    // AbstractMessageLite instances build their own exception; any other message type gets the
    // generic one.
    if (message instanceof AbstractMessageLite)
    {
      return ((AbstractMessageLite) message).newUninitializedMessageException();
    }
    return new UninitializedMessageException(message);
  }

  /**
   * Parses a size-prefixed message from the given stream and checks its required fields.
   */
  @Override
  public MessageType parseDelimitedFrom(InputStream input,
                                        ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    MessageType message = parsePartialDelimitedFrom(input, extensionRegistry);
    return checkMessageInitialized(message);
  }

  @Override
  public MessageType parseFrom(InputStream input,
                               ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    MessageType message = parsePartialFrom(input, extensionRegistry);
    return checkMessageInitialized(message);
  }

  @Override
  public MessageType parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    MessageType message = parsePartialFrom(data, extensionRegistry);
    return checkMessageInitialized(message);
  }

  public MessageType parsePartialDelimitedFrom(
    InputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    int size;
    try
    {
      // Reading the first byte separately tells a clean end of stream (-1, giving null) apart from
      // a truncated size prefix.
      int firstByte = input.read();
      if (firstByte == -1)
      {
        return null;
      }
      // The varint continues from that byte, 7 bits per byte with the high bit as the continuation
      // flag. For example, bytes 0x96 0x01 give 22 + 1*128 = 150.
      size = CodedInputStream.readRawVarint32(firstByte, input);
    } catch (IOException e)
    {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    // Capping reads at size bytes stops the message parser at the boundary, so the next delimited
    // message stays unread in input.
    InputStream limitedInput = new AbstractMessageLite.Builder.LimitedInputStream(input, size);
    return parsePartialFrom(limitedInput, extensionRegistry);
  }

  public MessageType parsePartialFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
  {
    CodedInputStream codedInput = CodedInputStream.newInstance(input);
    MessageType message = parsePartialFrom(codedInput, extensionRegistry);
    try
    {
      // A last tag of 0 means parsing stopped at the end of input rather than on an end-group tag.
      codedInput.checkLastTagWas(0);
    } catch (InvalidProtocolBufferException e)
    {
      e.setUnfinishedMessage(message);
      throw e;
    }
    return message;
  }

  public MessageType parsePartialFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    try
    {
      CodedInputStream input = data.newCodedInput();
      MessageType message = parsePartialFrom(input, extensionRegistry);
      try
      {
        input.checkLastTagWas(0);
      } catch (InvalidProtocolBufferException e)
      {
        e.setUnfinishedMessage(message);
        throw e;
      }
      return message;
    } catch (InvalidProtocolBufferException e)
    {
      throw e;
    }
  }
}
