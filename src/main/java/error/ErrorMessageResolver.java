package error;

import app.error.mapper.ErrorMapper;

/**
 * Adds no methods to ErrorMapper.
 */
public interface ErrorMessageResolver extends ErrorMapper {
}
